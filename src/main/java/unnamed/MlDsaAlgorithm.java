package unnamed;

/**
 * This enum represents cryptographic algorithms that can be used for public key cryptography.
 */
public enum MlDsaAlgorithm implements com.google.android.gms.fido.fido2.api.common.Algorithm {


    /**
     * Signature algorithm MLDSA with param set 44
     */
    ML_DSA_44(-48),

    /**
     * Signature algorithm MLDSA with param set 65
     */
    ML_DSA_65(-49),

    /**
     * Signature algorithm MLDSA with param set 87
     */
    ML_DSA_87(-50);

  /**
   * The numeric value associated with this algorithm.
   */
  private final int algoValue;

  /**
   * Each constant stores a fixed negative identifier that is distinct per parameter set.
   */
  private MlDsaAlgorithm(int algoValue) {
    this.algoValue = algoValue;
  }

  @Override // com.google.android.gms.fido.fido2.api.common.Algorithm
  public int getAlgoValue() {
    return algoValue;
  }
}
