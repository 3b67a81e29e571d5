package com.nortetor.agservice.gcs.app.weight.partialCommunication;

import java.util.HashMap;
import java.util.Map;

/**
 * 局部通信: parts of the work screen register functions under a name (PartialComRouter) and
 * other parts invoke them by that name. A later registration under the same name replaces the
 * earlier one; invoking a name nobody registered does nothing.
 */
public class PartialCommunication {

    private final Map<String, Function> functions = new HashMap<>();

    public void addFunction(Function function) {
        functions.put(function.name, function);
    }

    public void removeFunction(String name) {
        functions.remove(name);
    }

    public void invokeFunction(String name) {
        Function function = functions.get(name);
        if (function instanceof FunctionNoParamNoResult) {
            ((FunctionNoParamNoResult) function).function();
        }
    }

    @SuppressWarnings("unchecked")
    public <P> void invokeFunction(String name, P param) {
        Function function = functions.get(name);
        if (function instanceof FunctionWithParamNoResult) {
            ((FunctionWithParamNoResult<P>) function).function(param);
        }
    }

    public abstract static class Function {
        final String name;

        public Function(String name) {
            this.name = name;
        }
    }

    public abstract static class FunctionNoParamNoResult extends Function {
        public FunctionNoParamNoResult(String name) {
            super(name);
        }

        public abstract void function();
    }

    public abstract static class FunctionWithParamNoResult<P> extends Function {
        public FunctionWithParamNoResult(String name) {
            super(name);
        }

        public abstract void function(P param);
    }
}
