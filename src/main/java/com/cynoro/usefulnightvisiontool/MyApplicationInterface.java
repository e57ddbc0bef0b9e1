/*
 * Holds a photo-mode enum whose only value is Standard.
 */
package com.cynoro.usefulnightvisiontool;

public interface MyApplicationInterface {
    enum PhotoMode {
        Standard
    }
}
