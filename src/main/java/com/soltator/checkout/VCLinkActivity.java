package com.soltator.checkout;

import checkout.VCLinkBaseActivity;

/**
 * The screen that opens a vintage link; all behaviour comes from VintageLinkBaseActivity through
 * VCLinkBaseActivity.
 */
public class VCLinkActivity extends VCLinkBaseActivity {
}
