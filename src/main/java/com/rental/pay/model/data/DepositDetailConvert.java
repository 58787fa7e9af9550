/*
 * Converts a deposit-detail response into view rows, filling in defaults where the server leaves a
 * field null. Rows are appended to one list owned by the instance, and that list is both returned
 * by convertData and read by getListData.
 */
package com.rental.pay.model.data;

import com.soltevio.netmodule.bean.user.DepositDetailData;
import com.rental.pay.view.data.DepositDetailViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe:转换押金的数据，将网络获取的数据转换为控件可显示的数据
 */

public class DepositDetailConvert {

    /**
     * This list is never cleared. Converting two responses of 3 and 2 items with one instance
     * therefore returns 5 rows.
     */
    private List<DepositDetailViewData> listData = new ArrayList<>();
    /*将网络数据转换为界面控件可显示的数据*/
    public List<DepositDetailViewData> convertData(DepositDetailData  netData){
        List<DepositDetailData.PayloadBean> viewList ;
        // A null payload just gives an empty loop, so the call returns listData without adding
        // anything.
        if(netData.getPayload()==null){
            viewList = new ArrayList<>();
        }else{
            viewList = netData.getPayload();
        }

        for(DepositDetailData.PayloadBean data :viewList){
            DepositDetailViewData viewData = new DepositDetailViewData();

           // Null fields default to an amount of "0.00", a trade date of "0" and a type of 1.
           if(data.getAmount()!=null){
               viewData.setAmount(data.getAmount());
           }else{
               viewData.setAmount("0.00");
           }

            if(data.getTradeDate()!=null){
                viewData.setTradeDate(data.getTradeDate());
            }else{
                viewData.setTradeDate("0");
            }

            if(data.getType()!=null){
                viewData.setType(data.getType());
            }else{
                viewData.setType(1);
            }

            listData.add(viewData);
        }

        return listData;
    }

    /*获得转换之后的列表*/
    public List<DepositDetailViewData> getListData(){
        return listData;
    }
}
