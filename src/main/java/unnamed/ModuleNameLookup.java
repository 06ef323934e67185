/*
 * Finds the Java module name of a coroutine frame's class by reflection, so the same code also
 * runs where the module API is absent. The three Method handles are looked up once and kept in
 * cachedHandles. A failed lookup stores the DEFAULT_HANDLES marker instead, so later calls skip
 * reflection and return null. Exceptions raised while invoking the handles are rethrown unchecked.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ModuleNameLookup {
   public static ModuleNameLookup.ReflectionHandles cachedHandles;
   /**
    * Marks a failed lookup. It is recognized by identity, not by its null contents.
    */
   public static final ModuleNameLookup.ReflectionHandles DEFAULT_HANDLES = new ModuleNameLookup.ReflectionHandles((Method)null, (Method)null, (Method)null);

   // Resolves the Java module name of the frame's class by reflection; null where modules are unavailable.
   public static String getModuleName(kotlin.coroutines.jvm.internal.BaseContinuationImpl frame) {
      try {
         ModuleNameLookup.ReflectionHandles handles = cachedHandles;
         ModuleNameLookup.ReflectionHandles fallback = DEFAULT_HANDLES;
         String name = null;
         // Reflection lookup happens only while cachedHandles is still unset.
         if (handles == null) {
            try {
               Method getModule = Class.class.getDeclaredMethod("getModule", (Class[])null);
               // Module and ModuleDescriptor are loaded by name through the frame class's loader.
               // Where these classes or methods are absent, the lookup throws.
               Method getDescriptor = frame.getClass().getClassLoader().loadClass("java.lang.Module")
                     .getDeclaredMethod("getDescriptor", (Class[])null);
               Method nameMethod = frame.getClass().getClassLoader()
                     .loadClass("java.lang.module.ModuleDescriptor").getDeclaredMethod("name", (Class[])null);
               handles = cachedHandles = new ModuleNameLookup.ReflectionHandles(getModule, getDescriptor, nameMethod);
            } catch (Exception e) {
               cachedHandles = fallback;
               handles = fallback;
            }
         }

         if (handles != fallback) {
            Method getModule = handles.getModuleMethod;
            if (getModule != null) {
               // Each step can yield null; for example, an unnamed module has no descriptor. Any
               // null ends the chain with a null name.
               Object module = getModule.invoke(frame.getClass(), (Object[])null);
               if (module != null) {
                  Method getDescriptor = handles.getDescriptorMethod;
                  if (getDescriptor != null) {
                     Object moduleDescriptor = getDescriptor.invoke(module, (Object[])null);
                     if (moduleDescriptor != null) {
                        Method nameMethod = handles.nameMethod;
                        Object nameObj = null;
                        if (nameMethod != null) {
                           nameObj = nameMethod.invoke(moduleDescriptor, (Object[])null);
                        }

                        // Only a String result is accepted as the name.
                        if (nameObj instanceof String) {
                           name = (String)nameObj;
                        }
                     }
                  }
               }
            }
         }

         return name;
      } catch (Throwable thrown) {
         // rethrow always throws. The outer throw only lets the method end without returning a
         // value.
         throw rethrow(thrown);
      }
   }

   // Rethrows checked reflection exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   public static final class ReflectionHandles {
      public final Method getModuleMethod;
      public final Method getDescriptorMethod;
      public final Method nameMethod;

      public ReflectionHandles(Method getModuleMethod, Method getDescriptorMethod, Method nameMethod) {
         this.getModuleMethod = getModuleMethod;
         this.getDescriptorMethod = getDescriptorMethod;
         this.nameMethod = nameMethod;
      }
   }
}
