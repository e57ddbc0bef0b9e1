/*
 * Checks that CameraControllerManager1 reports the camera count and front facing from the device's
 * camera info, with Robolectric's ShadowCamera supplying two cameras.
 */
package com.cynoro.usefulnightvisiontool.CameraController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraControllerManager1Test {

    @Test
    public void countsCamerasAndTellsFrontFromBack() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Ids 0 and 1 are registered, so the expected count is 2 and id 2 has no info.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);

        CameraControllerManager manager = new CameraControllerManager1();
        assertEquals(2, manager.getNumberOfCameras());
        assertFalse(manager.isFrontFacing(0));
        assertTrue(manager.isFrontFacing(1));
        // An id with no registered camera must answer false rather than throw.
        assertFalse(manager.isFrontFacing(2));
    }
}
