package proto;

/** A property's serialized form, as the caller hands it in. */
public interface PropertyProto {
}
