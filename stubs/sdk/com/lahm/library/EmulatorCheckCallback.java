// Stand-in for EasyProtector's EmulatorCheckCallback: told what showed the device to be an emulator.
package com.lahm.library;

public interface EmulatorCheckCallback {
    void findEmulator(String emulatorInfo);
}
