package com.soltator.checkout.activities;

/**
 * Picks one entry of a short list for an address field; its list opens as a bottom sheet.
 */
public class FieldTypeListActivityWithBottomSheetBehaviour extends FieldTypeListActivity {
}
