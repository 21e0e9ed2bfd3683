/*
 * Checks the RPC contract of the api module. The remote package is annotated with the service name
 * tuia-public-tools, and AdvertCallBackRemoteService carries the annotation itself. The three
 * remote methods return the DTO type they accept. AdvertCallBackDTO and DeviceDTO are expected to
 * survive a Java serialization round trip with their fields intact.
 */
package cn.pririlor.tools.api.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import cn.com.duiba.boot.netflix.feign.AdvancedFeignClient;
import cn.pririlor.tools.api.dto.advert.AdvertCallBackDTO;
import cn.pririlor.tools.deviceid.DeviceDTO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class RemoteContractTest {

    @SuppressWarnings("unchecked")
    private static <T> T overTheWire(T value) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (T) in.readObject();
        }
    }

    @Test
    void remoteServicesOfTuiaPublicToolsCarryTheirDtos() throws Exception {
        // The annotation is read from the package of RemoteAdvertCallBackService, so it has to be
        // declared on that package and retained at runtime.
        assertEquals("tuia-public-tools", RemoteAdvertCallBackService.class.getPackage().getAnnotation(AdvancedFeignClient.class).value());
        assertNotNull(AdvertCallBackRemoteService.class.getAnnotation(AdvancedFeignClient.class));
        assertEquals(AdvertCallBackDTO.class, RemoteAdvertCallBackService.class.getMethod("advertCallBackHttp", AdvertCallBackDTO.class).getReturnType());
        assertEquals(AdvertCallBackDTO.class, AdvertCallBackRemoteService.class.getMethod("advertCallBackHttp", AdvertCallBackDTO.class).getReturnType());
        assertEquals(DeviceDTO.class, DeviceIdCheckRemoteService.class.getMethod("checkAndGenerateDeviceId", DeviceDTO.class).getReturnType());

        AdvertCallBackDTO callBack = new AdvertCallBackDTO();
        callBack.setPromoteBackUserUrl("http://a.example/cb");
        callBack.setUrlParamMap(Collections.singletonMap("uid", "__userId__"));
        AdvertCallBackDTO callBackCopy = overTheWire(callBack);
        assertEquals("http://a.example/cb", callBackCopy.getPromoteBackUserUrl());
        assertEquals(callBack.getUrlParamMap(), callBackCopy.getUrlParamMap());

        DeviceDTO device = DeviceDTO.builder().imei("351710058880864").deviceType(1).legalFlag(true).build();
        // The round trip returns a new object, so this assertEquals passes only if DeviceDTO's
        // equals compares field values rather than identity.
        assertEquals(device, overTheWire(device));
    }
}
