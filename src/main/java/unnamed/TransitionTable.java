package unnamed;

public final class TransitionTable {
    public static final IntSparseMap<Transition2> table;

    static {
        CurveParams curveA = CurveTable.curveA;
        int idA = curveA.id;
        Transition1 aaTransition = new Transition1(curveA, curveA, 1);
        
        CurveParams curveB = CurveTable.curveB;
        // Keys pack two ids as (first << 6) | second, so ids must fit in 0–63 to stay distinct;
        // ids 2 and 5 give 133.
        int aaKey = (idA << 6) | idA;
        int abKey = (curveB.id << 6) | idA;
        Transition2 abTransition = new Transition2(curveA, curveB, 0);
        int baKey = (idA << 6) | curveB.id;
        Transition2 baTransition = new Transition2(curveB, curveA, 0);

        IntSparseMap defaultTable = DefaultTable.table;
        IntSparseMap<Transition2> intSparseMap = new IntSparseMap<>();
        intSparseMap.put(aaKey, aaTransition);
        intSparseMap.put(abKey, abTransition);
        intSparseMap.put(baKey, baTransition);
        table = intSparseMap;
    }
}
