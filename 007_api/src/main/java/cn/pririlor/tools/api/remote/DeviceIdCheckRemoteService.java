/*
 * Declares a single remote call that takes a device DTO and returns a device DTO.
 */
package cn.pririlor.tools.api.remote;

import cn.pririlor.tools.deviceid.DeviceDTO;

public interface DeviceIdCheckRemoteService {

    public DeviceDTO checkAndGenerateDeviceId(DeviceDTO deviceDTO);
}
