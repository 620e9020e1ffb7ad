/*
 * Prints the attachments of the current Dubbo call to standard output, then passes the invocation
 * unchanged to the next invoker and returns its result.
 */
package com.ai.ipu.service.dubbo;

import com.alibaba.dubbo.rpc.Filter;
import com.alibaba.dubbo.rpc.Invocation;
import com.alibaba.dubbo.rpc.Invoker;
import com.alibaba.dubbo.rpc.Result;
import com.alibaba.dubbo.rpc.RpcContext;
import com.alibaba.dubbo.rpc.RpcException;

import java.util.Map;

public class DubboContextFilter implements Filter {
    public Result invoke(Invoker<?> invoker, Invocation invocation) throws RpcException {
        // Attachments are read from the thread's current RpcContext.
        Map<String, String> contextData = RpcContext.getContext().getAttachments();

        System.out.println("上下文数据" + contextData);

        return invoker.invoke(invocation);
    }
}
