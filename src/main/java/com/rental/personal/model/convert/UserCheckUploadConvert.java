/*
 * Builds a UserCheckUploadViewData from no input; the success flag is the only field it sets, and
 * it is always set to true.
 */
package com.rental.personal.model.convert;

import com.rental.personal.view.data.UserCheckUploadViewData;

public class UserCheckUploadConvert {

    public UserCheckUploadConvert(){

    }
    public UserCheckUploadViewData convertData(){
        UserCheckUploadViewData viewData = new UserCheckUploadViewData();
        viewData.setSuccesful(true);
        return viewData;
    }
}
