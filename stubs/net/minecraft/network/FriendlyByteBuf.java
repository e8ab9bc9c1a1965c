// Stand-in for Minecraft's FriendlyByteBuf: enums, UUIDs and booleans written to bytes and read back.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.util.UUID;

public class FriendlyByteBuf {
    /**
     * Fixed at 256 bytes, so writing past that throws BufferOverflowException, while Minecraft's
     * buffer grows.
     */
    private final ByteBuffer bytes = ByteBuffer.allocate(256);
    private int readAt;

    public void m_130068_(Enum<?> value) {
        bytes.putInt(value.ordinal());
    }

    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        T value = type.getEnumConstants()[bytes.getInt(readAt)];
        readAt += 4;
        return value;
    }

    public void m_130077_(UUID id) {
        bytes.putLong(id.getMostSignificantBits()).putLong(id.getLeastSignificantBits());
    }

    public UUID m_130259_() {
        UUID id = new UUID(bytes.getLong(readAt), bytes.getLong(readAt + 8));
        readAt += 16;
        return id;
    }

    public void writeBoolean(boolean value) {
        bytes.put((byte) (value ? 1 : 0));
    }

    public boolean readBoolean() {
        return bytes.get(readAt++) != 0;
    }
}
