package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class OptionBackend implements Serializable {
    public int id;
    public String name;
    public String value;
}
