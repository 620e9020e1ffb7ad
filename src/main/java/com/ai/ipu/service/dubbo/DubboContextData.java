/*
 * Holds string context entries meant for Dubbo call attachments and screens keys against the
 * reserved Dubbo names in reserveFields. put, putIfAbsent and putAll each report a reserved key
 * through IpuUtility.error before delegating to HashMap.
 */
package com.ai.ipu.service.dubbo;

import com.ai.ipu.basic.util.IpuUtility;

import java.util.HashMap;
import java.util.Map;

public class DubboContextData extends HashMap<String, String> {
    private static final long serialVersionUID = -976618270323640503L;
    static final String[] reserveFields = new String[]{"path", "group", "version", "dubbo", "token", "timeout"};

    public DubboContextData() {
    }

    /**
     * Goes through the overridden putAll, so copied keys are screened too.
     */
    public DubboContextData(Map<String, String> context) {
        this.putAll(context);
    }

    @Override
    public String put(String key, String value) {
        if (this.isKeyword(key)) {
            IpuUtility.error(key + "为dubbo关键字，请避免使用");
        }

        return super.put(key, value);
    }

    @Override
    public void putAll(Map<? extends String, ? extends String> map) {
        // Every key is checked before super.putAll stores anything.
        for (String key : map.keySet()) {
            if (this.isKeyword(key)) {
                IpuUtility.error(key + "为dubbo关键字，请避免使用");
            }
        }

        super.putAll(map);
    }

    @Override
    public String putIfAbsent(String key, String value) {
        if (this.isKeyword(key)) {
            IpuUtility.error(key + "为dubbo关键字，请避免使用");
        }

        return super.putIfAbsent(key, value);
    }

    private boolean isKeyword(String key) {
        for (String reserveField : DubboContextData.reserveFields) {
            // Because the comparison starts from the reserved name, a null key simply counts as
            // not reserved.
            if (reserveField.equals(key)) {
                return true;

            }
        }

        return false;
    }

}
