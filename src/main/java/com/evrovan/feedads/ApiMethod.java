package com.evrovan.feedads;

import java.lang.annotation.Documented;

/**
 * Marks a method of the SDK's public API.
 */
@Documented
public @interface ApiMethod {
}
