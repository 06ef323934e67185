/*
 * Holds the save and restore pairs used to store and restore text and graphics style values, all
 * built once in the static initializer when the class is first used. Each Cipher2 or
 * FunctionAdapter field joins a save object with its matching restore object. saveOrFalse lets
 * callers save a value that may be null, with Boolean.FALSE as the marker for nothing saved.
 * ColorSaver and ColorRestorer use that same marker for the unspecified color.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SaveableTypes {
    /**
     * Every static final field below is assigned exactly once in the static block; Java rejects
     * the class if one is missed or set twice.
     */
    public static final Cipher2 alignPairSaver;
    public static final Cipher2 fontPairSaver;
    public static final Cipher2 shadowPairSaver;
    public static final Cipher2 lineHeightPairSaver;
    public static final Cipher2 letterSpacingPairSaver;
    public static final Cipher2 decorationPairSaver;
    public static final Cipher2 transformPairSaver;
    public static final Cipher2 opacityPairSaver;
    public static final Cipher2 indentPairSaver;
    public static final Cipher2 weightPairSaver;
    public static final Cipher2 baselinePairSaver;
    public static final Cipher2 rangePairSaver;
    public static final Cipher2 offsetPairSaver;
    public static final Cipher2 localePairSaver;
    public static final Cipher2 geometryPairSaver;
    /**
     * Built like the Cipher2 fields, from a saver and a restorer, but wrapped in FunctionAdapter
     * instead.
     */
    public static final FunctionAdapter colorSaver;
    public static final FunctionAdapter shapeSaver;
    public static final FunctionAdapter brushSaver;
    public static final FunctionAdapter spanSaver;
    public static final Cipher2 tileModePairSaver;
    public static final Cipher2 filterPairSaver;
    public static final FunctionAdapter blendSaver;
    public static final FunctionAdapter clipSaver;
    public static final FunctionAdapter pathSaver;
    public static final Cipher2 matrixPairSaver;
    public static final Cipher2 vectorPairSaver;
    public static final Cipher2 sweepPairSaver;
    public static final FunctionAdapter radialSaver;
    public static final FunctionAdapter linearSaver;
    public static final FunctionAdapter stopSaver;

    static {
        UnusedPairSaver unusedSave = new UnusedPairSaver();
        UnusedPairRestorer unusedRestore = new UnusedPairRestorer();
        new Cipher2(unusedSave, unusedRestore);
        // Each pair gets fresh save and restore instances of its own; no instance is shared
        // between fields.
        AlignSaver alignSave = new AlignSaver();
        AlignRestorer alignRestore = new AlignRestorer();
        alignPairSaver = new Cipher2(alignSave, alignRestore);
        FontSaver fontSave = new FontSaver();
        FontRestorer fontRestore = new FontRestorer();
        fontPairSaver = new Cipher2(fontSave, fontRestore);
        ShadowSaver shadowSave = new ShadowSaver();
        ShadowRestorer shadowRestore = new ShadowRestorer();
        shadowPairSaver = new Cipher2(shadowSave, shadowRestore);
        LineHeightSaver lineHeightSave = new LineHeightSaver();
        LineHeightRestorer lineHeightRestore = new LineHeightRestorer();
        lineHeightPairSaver = new Cipher2(lineHeightSave, lineHeightRestore);
        LetterSpacingSaver letterSpacingSave = new LetterSpacingSaver();
        LetterSpacingRestorer letterSpacingRestore = new LetterSpacingRestorer();
        letterSpacingPairSaver = new Cipher2(letterSpacingSave, letterSpacingRestore);
        DecorationSaver decorationSave = new DecorationSaver(1);
        DecorationRestorer decorationRestore = new DecorationRestorer();
        decorationPairSaver = new Cipher2(decorationSave, decorationRestore);
        TransformSaver transformSave = new TransformSaver();
        TransformRestorer transformRestore = new TransformRestorer(1);
        transformPairSaver = new Cipher2(transformSave, transformRestore);
        OpacitySaver opacitySave = new OpacitySaver();
        OpacityRestorer opacityRestore = new OpacityRestorer(1);
        opacityPairSaver = new Cipher2(opacitySave, opacityRestore);
        IndentSaver indentSave = new IndentSaver();
        IndentRestorer indentRestore = new IndentRestorer();
        indentPairSaver = new Cipher2(indentSave, indentRestore);
        WeightSaver weightSave = new WeightSaver();
        WeightRestorer weightRestore = new WeightRestorer(1);
        weightPairSaver = new Cipher2(weightSave, weightRestore);
        BaselineSaver baselineSave = new BaselineSaver();
        BaselineRestorer baselineRestore = new BaselineRestorer(1);
        baselinePairSaver = new Cipher2(baselineSave, baselineRestore);
        RangeSaver rangeSave = new RangeSaver();
        RangeRestorer rangeRestore = new RangeRestorer();
        rangePairSaver = new Cipher2(rangeSave, rangeRestore);
        OffsetSaver offsetSave = new OffsetSaver();
        OffsetRestorer offsetRestore = new OffsetRestorer(1);
        offsetPairSaver = new Cipher2(offsetSave, offsetRestore);
        LocaleSaver localeSave = new LocaleSaver();
        LocaleRestorer localeRestore = new LocaleRestorer();
        localePairSaver = new Cipher2(localeSave, localeRestore);
        DroppedPairSaver droppedSave = new DroppedPairSaver();
        DroppedPairRestorer droppedRestore = new DroppedPairRestorer(1);
        new Cipher2(droppedSave, droppedRestore);
        GeometrySaver geometrySave = new GeometrySaver();
        GeometryRestorer geometryRestore = new GeometryRestorer();
        geometryPairSaver = new Cipher2(geometrySave, geometryRestore);
        // Uses the shared ColorSaver and ColorRestorer singletons, cast to Function2 and
        // Function1. The saver takes (SaverScope, Color) and returns FALSE or an ARGB int, and the
        // restorer turns that result back into a Color.
        colorSaver = new FunctionAdapter((Function2) ColorSaver.INSTANCE, (Function1) ColorRestorer.INSTANCE);
        ShapeSaver shapeSave = new ShapeSaver(1);
        ShapeRestorer shapeRestore = new ShapeRestorer();
        shapeSaver = new FunctionAdapter(shapeSave, shapeRestore);
        BrushSaver brushSave = new BrushSaver();
        BrushRestorer brushRestore = new BrushRestorer();
        brushSaver = new FunctionAdapter(brushSave, brushRestore);
        SpanSaver spanSave = new SpanSaver();
        SpanRestorer spanRestore = new SpanRestorer(0);
        spanSaver = new FunctionAdapter(spanSave, spanRestore);
        TileModeSaver tileModeSave = new TileModeSaver();
        TileModeRestorer tileModeRestore = new TileModeRestorer();
        tileModePairSaver = new Cipher2(tileModeSave, tileModeRestore);
        FilterSaver filterSave = new FilterSaver();
        FilterRestorer filterRestore = new FilterRestorer();
        filterPairSaver = new Cipher2(filterSave, filterRestore);
        BlendSaver blendSave = new BlendSaver();
        BlendRestorer blendRestore = new BlendRestorer(1);
        blendSaver = new FunctionAdapter(blendSave, blendRestore);
        ClipSaver clipSave = new ClipSaver();
        ClipRestorer clipRestore = new ClipRestorer(2);
        clipSaver = new FunctionAdapter(clipSave, clipRestore);
        PathSaver pathSave = new PathSaver();
        PathRestorer pathRestore = new PathRestorer(1);
        pathSaver = new FunctionAdapter(pathSave, pathRestore);
        MatrixSaver matrixSave = new MatrixSaver();
        MatrixRestorer matrixRestore = new MatrixRestorer(1);
        matrixPairSaver = new Cipher2(matrixSave, matrixRestore);
        VectorSaver vectorSave = new VectorSaver();
        VectorRestorer vectorRestore = new VectorRestorer();
        vectorPairSaver = new Cipher2(vectorSave, vectorRestore);
        SweepSaver sweepSave = new SweepSaver();
        SweepRestorer sweepRestore = new SweepRestorer(1);
        sweepPairSaver = new Cipher2(sweepSave, sweepRestore);
        RadialSaver radialSave = new RadialSaver();
        RadialRestorer radialRestore = new RadialRestorer(0);
        radialSaver = new FunctionAdapter(radialSave, radialRestore);
        LinearSaver linearSave = new LinearSaver();
        LinearRestorer linearRestore = new LinearRestorer();
        linearSaver = new FunctionAdapter(linearSave, linearRestore);
        StopSaver stopSave = new StopSaver();
        StopRestorer stopRestore = new StopRestorer();
        stopSaver = new FunctionAdapter(stopSave, stopRestore);
    }

    // Saves the value with the given saver, or returns false when there is nothing to save
    public static final <T extends Saver<Original, Saveable>, Original, Saveable> Object saveOrFalse(Original original, T t, SaverScope scope) {
        // A null value never reaches the saver.
        if (original != null) {
            // The scope is handed to the saver unchanged.
            Object saved = t.save(scope, original);
            // A saver result of null is treated like a null input, so callers get FALSE in both
            // cases. The matching restorer must therefore map FALSE back to an empty value, as
            // ColorRestorer does with Color.Unspecified.
            if (saved != null) {
                return saved;
            }
        }
        return Boolean.FALSE;
    }
}
