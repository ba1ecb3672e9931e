package com.privirix.aviator;

public interface IviatorInterface extends android.os.IInterface {

    public void setTransactionName(java.lang.String name) throws android.os.RemoteException;

    public void reset() throws android.os.RemoteException;

    void setFlag(boolean flag) throws android.os.RemoteException;

    void setEnabled(boolean enabled) throws android.os.RemoteException;

    public boolean isReady() throws android.os.RemoteException;

    public boolean isActive() throws android.os.RemoteException;

    public java.lang.String getName() throws android.os.RemoteException;

    public java.lang.String getStatus() throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements com.privirix.aviator.IviatorInterface {

        public Stub() {
            // This descriptor must match every enforceInterface check below and the token the
            // calling proxy writes.
            this.attachInterface(this, "com.privirix.aviator.IviatorInterface");
        }

        @Override
        public android.os.IBinder asBinder() {
            return (android.os.IBinder) this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            // Codes 1 to 8 are the wire contract with the proxy, and renumbering one breaks every
            // caller built against it.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.privirix.aviator.IviatorInterface");
                    return true;
                }
                case 1: {
                    // This throws SecurityException when the parcel's interface token differs from
                    // this descriptor.
                    data.enforceInterface("com.privirix.aviator.IviatorInterface");
                    this.setTransactionName(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.privirix.aviator.IviatorInterface");
                    this.reset();
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.privirix.aviator.IviatorInterface");
                    // Booleans cross as ints, and any nonzero value reads as true.
                    boolean flag = (0 != data.readInt());
                    this.setFlag(flag);
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.privirix.aviator.IviatorInterface");
                    boolean enabled = (0 != data.readInt());
                    this.setEnabled(enabled);
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.privirix.aviator.IviatorInterface");
                    boolean flag = this.isReady();
                    // The exception header goes first because the caller reads it before the
                    // result.
                    reply.writeNoException();
                    // This writes 1 or 0, which matches the nonzero test on the receiving side.
                    reply.writeInt((flag ? 1 : 0));
                    return true;
                }
                case 6: {
                    data.enforceInterface("com.privirix.aviator.IviatorInterface");
                    boolean flag = this.isActive();
                    reply.writeNoException();
                    reply.writeInt((flag ? 1 : 0));
                    return true;
                }
                case 7: {
                    data.enforceInterface("com.privirix.aviator.IviatorInterface");
                    String name = this.getName();
                    reply.writeNoException();
                    reply.writeString(name);
                    return true;
                }
                case 8: {
                    data.enforceInterface("com.privirix.aviator.IviatorInterface");
                    String status = this.getStatus();
                    reply.writeNoException();
                    reply.writeString(status);
                    return true;
                }
                default: {
                    // Binder handles its own system codes here and reports any other code as
                    // unhandled.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
    }
}
