/*
 * A Function that takes a class and passes it, together with the held JNA structure, to
 * Structure.b, returning that result.
 */
package unnamed;

import com.sun.jna.Structure;

import java.util.function.Function;

public final class StructureFactory implements Function {
  public final Structure structure;


  public StructureFactory(Structure structure) {
    this.structure = structure;
  }

  @Override
  public final Object apply(Object cls) {
    return Structure.b((Class) cls, structure);
  }
}
