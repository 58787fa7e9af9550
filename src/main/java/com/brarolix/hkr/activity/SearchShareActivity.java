/*
 * Exposes BaseSearchActivity unchanged under the "searchShareActivity" route.
 */
package com.brarolix.hkr.activity;

import com.chenenyu.router.annotation.Route;

@Route("searchShareActivity")
public class SearchShareActivity extends BaseSearchActivity{

}
