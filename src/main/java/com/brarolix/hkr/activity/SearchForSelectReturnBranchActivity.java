package com.brarolix.hkr.activity;

import com.chenenyu.router.annotation.Route;

/**
 * Routed as "searchForSelectReturnBranchActivity": picking the return destination of an order.
 * All behaviour comes from BaseSearchActivity.
 */
@Route("searchForSelectReturnBranchActivity")
public class SearchForSelectReturnBranchActivity extends BaseSearchActivity {

}
