/*
 * Declares no members of its own, so it behaves exactly like BaseLocationPickerFragment.
 */
package com.soltator.checkout.fragments;

import locationpicker.BaseLocationPickerFragment;

public class LocationPickerFragment extends BaseLocationPickerFragment {}
