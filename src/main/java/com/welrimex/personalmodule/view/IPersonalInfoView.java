/*
 * Empty contract that declares no callbacks.
 */
package com.welrimex.personalmodule.view;

public interface IPersonalInfoView {

}
