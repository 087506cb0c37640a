package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

/**
 * One option the backend offers, such as a delivery instruction.
 */
public class OptionBackend implements Serializable {
    public int id;
    public String name;
    public String value;
}
