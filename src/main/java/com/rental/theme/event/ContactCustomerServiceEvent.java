package com.rental.theme.event;

/**
 * 类描述：联系客服事件
 */

public class ContactCustomerServiceEvent {
}
