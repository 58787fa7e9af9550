package com.soltevio.netmodule.bean.user;

import lombok.Data;

@Data
public class EditMyGarageData {
}
