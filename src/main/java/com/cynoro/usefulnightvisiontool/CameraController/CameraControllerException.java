package com.cynoro.usefulnightvisiontool.CameraController;

/** Base class for CameraController camera connection exceptions.
 */
public class CameraControllerException extends Exception {
	/**
	 * Fixed id keeps the serialized form of subclasses stable.
	 */
	private static final long serialVersionUID = 7904697847749213106L;
}
