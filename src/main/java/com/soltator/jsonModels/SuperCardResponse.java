package com.soltator.jsonModels;

public class SuperCardResponse {
}
