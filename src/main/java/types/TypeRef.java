package types;

/** A type, as the caller hands it in. */
public interface TypeRef {
}
