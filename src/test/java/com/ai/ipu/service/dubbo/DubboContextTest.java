/*
 * Tests for DubboContextData and the "dubboContext" filter. The first test checks that the
 * reserved key "group" is refused through put, putIfAbsent, putAll and the map constructor, and
 * that earlier entries are left unchanged. The second exports a Callable over Dubbo's in-JVM
 * protocol with the filter attached, then calls it with context attachments set. It checks that
 * those attachments show up on standard output.
 */
package com.ai.ipu.service.dubbo;

import com.alibaba.dubbo.config.*;
import com.alibaba.dubbo.rpc.RpcContext;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.*;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;

public class DubboContextTest {
    @Test
    public void refusesReservedKeys() {
        DubboContextData data = new DubboContextData();
        data.put("user", "1");
        Map<String, String> mixed = new HashMap<>();
        mixed.put("area", "2");
        mixed.put("group", "g");
        // mixed pairs an allowed key with "group", so the putAll and constructor cases also show
        // that one reserved key rejects the whole map.
        ThrowingRunnable[] puts = {() -> data.put("group", "g"), () -> data.putIfAbsent("group", "g"),
                () -> data.putAll(mixed), () -> new DubboContextData(mixed)};
        for (ThrowingRunnable put : puts) {
            assertEquals("group为dubbo关键字，请避免使用", assertThrows(RuntimeException.class, put).getMessage());
        }
        // "area" is missing, so the failed putAll added nothing.
        assertEquals(Collections.singletonMap("user", "1"), data);
    }

    @Test
    public void filterPrintsAttachments() throws Exception {
        ServiceConfig<Callable<String>> service = new ServiceConfig<>();
        service.setApplication(new ApplicationConfig("test"));
        service.setRegistry(new RegistryConfig(RegistryConfig.NO_AVAILABLE));
        service.setProtocol(new ProtocolConfig("injvm"));
        service.setInterface(Callable.class);
        service.setRef(() -> "done");
        service.setFilter("dubboContext");
        service.export();
        ReferenceConfig<Callable<String>> reference = new ReferenceConfig<>();
        reference.setApplication(service.getApplication());
        reference.setInterface(Callable.class);
        // The local scope resolves the reference to the in-JVM export above without a registry.
        reference.setScope("local");
        DubboContextData data = new DubboContextData();
        data.put("user", "1");
        data.put("area", "2");
        RpcContext.getContext().setAttachments(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            assertEquals("done", reference.get().call());
        } finally {
            System.setOut(console);
        }
        // Either entry order is accepted, and (?s) lets .* cross line breaks.
        assertTrue(out.toString("UTF-8").matches("(?s).*上下文数据\\{(area=2, user=1|user=1, area=2)}.*"));
    }
}
