/*
 * Presents a j$.util.function.Function as a java.util.function.Function, with apply forwarding
 * directly to the held function.
 */
package j$.wrappers;

public final class J implements java.util.function.Function {
  final j$.util.function.Function a;

  private J(j$.util.function.Function a) {
    this.a = a;
  }

  public static java.util.function.Function a(j$.util.function.Function function) {
    if (function == null) {
      return null;
    }
    // Hand back the original function instead of wrapping a wrapper.
    if (function instanceof $r8$wrapper$java$util$function$Function$_V_WRP) {
      return (($r8$wrapper$java$util$function$Function$_V_WRP) function).a;
    }
    return new J(function);
  }

  @Override
  public java.util.function.Function andThen(java.util.function.Function function) {
    // In andThen and compose, the java argument is converted to the j$ type and composed by the
    // delegate. The composed j$ function then goes back through a, which returns the field of a
    // $r8$wrapper$java$util$function$Function$_V_WRP rather than a new J.
    return a(a.andThen($r8$wrapper$java$util$function$Function$_V_WRP.convert(function)));
  }

  @Override
  public Object apply(Object o) {
    return a.apply(o);
  }

  @Override
  public java.util.function.Function compose(java.util.function.Function function) {
    return a(a.compose($r8$wrapper$java$util$function$Function$_V_WRP.convert(function)));
  }
}
