/*
 * Plain holder for a return request's result: a success flag, integer codes, branch identity
 * fields, a list string and a local flag, with no logic.
 */
package com.rental.theme.event;

public class AskRebackEvent {

    public boolean succeed;
    public int returnMode;
    public int relationship;
    public int flag;

    public String branchId;
    public String branchName;
    public String branchNo;
    public int branchType;

    public String railList;
    public boolean hasLocal;

}
