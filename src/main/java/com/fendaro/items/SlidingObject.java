package com.fendaro.items;

import java.io.Serializable;

/**
 * The page object WelcomeImageFragment receives through its arguments.
 */
public class SlidingObject implements Serializable {
}
