/*
 * Answers device-wide camera questions through the static queries of the old
 * android.hardware.Camera API, so no camera has to be opened.
 */
package com.cynoro.usefulnightvisiontool.CameraController;

import android.hardware.Camera;

/** CameraControllerManager for the original Android API camera API.
 */
public class CameraControllerManager1 extends CameraControllerManager {
	private static final String TAG = "CControllerManager1";

	@SuppressWarnings("deprecation")
	@Override
	public int getNumberOfCameras() {
		return Camera.getNumberOfCameras();
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean isFrontFacing(int cameraId) {
		// An id the platform rejects throws a RuntimeException, so any such failure is logged and
		// reported as not front facing instead of being passed up.
		try {
			Camera.CameraInfo camera_info = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraId, camera_info);
			return (camera_info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
		}
		catch(RuntimeException e) {
			e.printStackTrace();
		}
		return false;
	}
}
