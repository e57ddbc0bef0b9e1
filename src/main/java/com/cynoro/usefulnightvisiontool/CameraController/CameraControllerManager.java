package com.cynoro.usefulnightvisiontool.CameraController;

/** Base class for accessing camera information not tied to a specific camera.
 */
public abstract class CameraControllerManager {
	/**
	 * Camera ids handed to isFrontFacing run from zero to this count minus one.
	 */
	public abstract int getNumberOfCameras();
	
	public abstract boolean isFrontFacing(int cameraId);
}
