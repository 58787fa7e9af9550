/*
 * Holds face verification result fields as private strings; with no accessors or constructor,
 * ordinary calls cannot set or read them.
 */
package com.welrimex.personalmodule.view.data;

public class FaceVerifyViewData {

    private String biz_no;
    private String attack_result;
    private String result_code;
    private String result_message;
    private String verification;
    private String time_used;
    private String request_id;
    private String images;
    private String error;
}
