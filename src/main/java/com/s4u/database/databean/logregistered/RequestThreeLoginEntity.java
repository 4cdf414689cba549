/*
 * Builds the third-party login request: the provider's accessToken, the device fields and a type
 * code go into a Data object that setData attaches beside the fixed traCode.
 */
package com.s4u.database.databean.logregistered;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 第三方登录 (threeLogin): type "1" Facebook, "2" Google
 */
public class RequestThreeLoginEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04018013";
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String accessToken;
        private String deviceBrand;
        private String deviceMisi;
        private String type;

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public void setDeviceBrand(String deviceBrand) {
            this.deviceBrand = deviceBrand;
        }

        public void setDeviceMisi(String deviceMisi) {
            this.deviceMisi = deviceMisi;
        }

        /**
         * type selects the provider by its code string; any other value is stored unchecked.
         */
        public void setType(String type) {
            this.type = type;
        }
    }
}
