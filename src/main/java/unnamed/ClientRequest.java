/*
 * Value object for the settings of a proto data store: uri, schema, handler, migrations, a variant
 * config and a flag fixed at true, exposed through nd9's accessor methods. equals reads the other
 * object only through those accessors, so it compares against any nd9. hashCode and toString also
 * include an enableTracing value that is always false and has no field.
 */
package unnamed;

import android.net.Uri;

public final class ClientRequest extends nd9 {
    public final qh9 handler;
    public final qi9 migrations;
    public final i89 schema;
    public final Uri uri;
    public final qd9 variantConfig;
    public final boolean useGeneratedExtensionRegistry = true;

    public ClientRequest(Uri uri, i89 schema, qh9 handler, qi9 migrations) {
        this.uri = uri;
        this.schema = schema;
        this.handler = handler;
        this.migrations = migrations;
        // Always qd9.a; no constructor argument sets it.
        this.variantConfig = qd9.a;
    }

    @Override
    public final qh9 c() {
        return this.handler;
    }

    @Override
    public final qi9 d() {
        return this.migrations;
    }

    @Override
    public final b09 b() {
        return this.schema;
    }

    @Override
    public final qd9 e() {
        return this.variantConfig;
    }

    @Override
    public final Uri a() {
        return this.uri;
    }

    @Override
    public final boolean f() {
        return this.useGeneratedExtensionRegistry;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof nd9) {
                nd9 other = (nd9) obj;
                if (this.uri.equals(other.a()) && this.schema.equals(other.b()) && this.handler.equals(other.c()) && this.migrations.equals(other.d()) && this.variantConfig.equals(other.e()) && this.useGeneratedExtensionRegistry == other.f()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts with the uri hash XOR 1000003, then for each later field multiplies by 1000003
        // and XORs in that field's hash. Booleans count as 1231 for true and 1237 for false, and
        // the last XOR with 1237 is the constant false tracing flag.
        return ((((((((((((this.uri.hashCode() ^ 1000003) * 1000003) ^ this.schema.hashCode()) * 1000003) ^ this.handler.hashCode()) * 1000003) ^ this.migrations.hashCode()) * 1000003) ^ this.variantConfig.hashCode()) * 1000003) ^ (this.useGeneratedExtensionRegistry ? 1231 : 1237)) * 1000003) ^ 1237;
    }

    @Override
    public final String toString() {
        String uri = this.uri.toString();
        String schemaString = this.schema.toString();
        String valueOf = String.valueOf(this.handler);
        String valueOf2 = String.valueOf(this.migrations);
        String variantString = this.variantConfig.toString();
        boolean z = this.useGeneratedExtensionRegistry;
        // Initial capacity is the sum of the value lengths plus the label lengths. It only sizes
        // the builder, which grows if the estimate is short.
        StringBuilder builder = new StringBuilder(uri.length() + 34 + schemaString.length() + 10 + valueOf.length() + 13 + valueOf2.length() + 16 + variantString.length() + 32 + String.valueOf(z).length() + 22);
        builder.append("ProtoDataStoreConfig{uri=");
        builder.append(uri);
        builder.append(", schema=");
        builder.append(schemaString);
        builder.append(", handler=");
        builder.append(valueOf);
        builder.append(", migrations=");
        builder.append(valueOf2);
        builder.append(", variantConfig=");
        builder.append(variantString);
        builder.append(", useGeneratedExtensionRegistry=");
        builder.append(z);
        // Always printed as false, matching the constant term used in hashCode.
        builder.append(", enableTracing=");
        builder.append(false);
        builder.append("}");
        return builder.toString();
    }
}
