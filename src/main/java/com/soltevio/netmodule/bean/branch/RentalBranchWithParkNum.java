package com.soltevio.netmodule.bean.branch;

import lombok.Data;

@Data
public class RentalBranchWithParkNum {
}
