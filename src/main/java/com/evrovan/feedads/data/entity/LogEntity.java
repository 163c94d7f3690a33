package com.evrovan.feedads.data.entity;

import java.io.Serializable;

/**
 * One report for the tracer; kept on disk while the device is offline.
 */
public class LogEntity implements Serializable {

    public String ip;
    public String network;
    public String location;
    public String time;
    public String type;
    public String code;
    public String stack;

    public interface ExceptionType {
        String CrashException = "crash";
    }
}
