/*
 * Immutable key made of a non-empty account name, a package string that is always the same
 * constant, and a verification flag. Both equals and hashCode use the account name, the package
 * and the flag, plus constant slots, so equal keys always hash alike and the key can sit in
 * hash-based maps.
 */
package unnamed;

import java.util.Arrays;

public final class AccountPackageKey
{

	public final String accountName;

	public final String packageName;

	public final boolean requireVerification;

	/**
	 * checkNotEmpty throws for a null or empty account name. The package check always passes,
	 * because its argument is a constant.
	 */
	public AccountPackageKey(String accountName, boolean isDecoy)

	{
		com.google.android.gms.common.internal.Preconditions.checkNotEmpty(accountName);
		this.accountName=accountName;
		com.google.android.gms.common.internal.Preconditions.checkNotEmpty("com.google.android.gms");
		this.packageName="com.google.android.gms";
		this.requireVerification=isDecoy;
	}

	@Override
	public final boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        if (!(other instanceof AccountPackageKey))
        {
            return false;
        }
        AccountPackageKey accountPackageKey=(AccountPackageKey) other;
        // The null-to-null comparison is always true, so equality depends only on the account
        // name, the package and the flag.
        return com.google.android.gms.common.internal.Objects.equal(this.accountName,
                accountPackageKey.accountName) && com.google.android.gms.common.internal.Objects.equal(this.packageName,
                accountPackageKey.packageName) && com.google.android.gms.common.internal.Objects.equal(null,
                null) && this.requireVerification == accountPackageKey.requireVerification;
    }

	@Override
	public final int hashCode()
    {
        // The constant and the null slot add the same amount to every key's hash. Only the account
        // name, the package and the flag make two hashes differ.
        Integer iDecStr=4225;
        boolean isDecoy=this.requireVerification;
        String accountName=this.accountName;
        return Arrays.hashCode(new Object[]{accountName, this.packageName, null, iDecStr, isDecoy});
    }

	@Override
	public final String toString()
    {
        // Gives the account name alone; a null name ends in a thrown NullPointerException instead
        // of a string.
        String str=this.accountName;
        if (str == null)
        {
            Preconditions4.checkNotNull(null);
            throw null;
        }
        return str;
	}
}
