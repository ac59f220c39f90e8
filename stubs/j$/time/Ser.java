// Stand-in for the desugared java.time.Ser: the serialization proxy, here for MonthDay (type 13) only.
package j$.time;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.StreamCorruptedException;

public final class Ser implements Externalizable {
    private byte type;
    private Object object;

    public Ser() {
    }

    Ser(byte type, Object object) {
        this.type = type;
        this.object = object;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        MonthDay monthDay = (MonthDay) object;
        out.writeByte(type);
        out.writeByte(monthDay.month);
        out.writeByte(monthDay.day);
    }

    /**
     * Only type 13 is read back, where java.time's Ser also reads its other date-time types and
     * throws this error for unknown ones.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException {
        type = in.readByte();
        if (type != 13) {
            throw new StreamCorruptedException("Unknown serialized type");
        }
        object = new MonthDay(in.readByte(), in.readByte());
    }

    private Object readResolve() {
        return object;
    }
}
