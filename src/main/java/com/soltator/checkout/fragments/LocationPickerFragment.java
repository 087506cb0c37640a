package com.soltator.checkout.fragments;

import androidx.fragment.app.Fragment;

public class LocationPickerFragment extends Fragment {}
