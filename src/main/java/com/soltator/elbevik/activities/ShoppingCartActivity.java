/*
 * Adds nothing of its own; all behaviour comes from ShoppingCartBaseActivity.
 */
package com.soltator.elbevik.activities;

import app.browse.ShoppingCartBaseActivity;

public class ShoppingCartActivity extends ShoppingCartBaseActivity{

}
