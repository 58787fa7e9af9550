/*
 * Empty class with no fields or methods; it holds no view references.
 */
package com.welrimex.personalmodule.view.holder;

public class AutoUserIdentifyViewHolder {
}
