package com.evrovan.feedads.log;

public class AdException extends Exception {

    public AdException(String message) {
        super(message);
    }
}
