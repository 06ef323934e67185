/*
 * Five shared Cipher2 instances, each created once at class load from two mapper objects; the
 * first two pass a mode of 1 to ModeMapper and ModeTransform.
 */
package unnamed;

public final class ConverterPairs {
   public static final Cipher2 FIRST_CONVERTER = new Cipher2(new ResultMapper(), new ModeMapper(1));
   public static final Cipher2 SECOND_CONVERTER = new Cipher2(new SecondForwardMapper(), new ModeTransform(1));
   public static final Cipher2 THIRD_CONVERTER = new Cipher2(new ThirdForwardMapper(), new ThirdReverseMapper());
   public static final Cipher2 FOURTH_CONVERTER = new Cipher2(new FourthForwardMapper(), new FourthReverseMapper());
   public static final Cipher2 FIFTH_CONVERTER = new Cipher2(new FifthForwardMapper(), new IntToChildMapper());
}
