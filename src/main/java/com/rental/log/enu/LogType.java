/*
 * Categories of log records, each with a description string and a numeric id. Only the description
 * is exposed, through getErrorDes.
 */
package com.rental.log.enu;

public enum  LogType {

  NET_ERROR("NetError", 0),//联网错误
  CRASH_ERROR("CrashError", 1),//崩溃日志
  HK_LOG_SCENES("HK_LOG_SCENES", 2),//HK场景日志
  UNKNOWN_ERROR("UnknownError",3); //其它错误

  private String errorDes;
  private int errorId;


  LogType(String errorDes, int errorId){

    this.errorDes = errorDes;
    this.errorId = errorId;
  }

  public String getErrorDes(){

    return errorDes;
  }
}
