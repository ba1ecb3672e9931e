/*
 * Defines a binder interface with eight calls (four setters, two boolean queries and two string
 * queries) together with the binder plumbing that carries them between processes. A service
 * subclasses Stub and implements the calls, and clients turn an IBinder into the interface with
 * Stub.asInterface. The Proxy writes the interface token and arguments into a parcel, transacts
 * under codes 1 to 8, and reads any exception and then the result from the reply. On the other
 * side, onTransact checks the token, reads the arguments in the same order, calls the
 * implementation and writes the result back. Codes and argument order must stay matched on both
 * sides.
 */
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

        /**
         * Registering this object under the descriptor lets queryLocalInterface in asInterface
         * find it, so callers in the same process get the stub itself and skip parceling.
         */
        public Stub() {
            this.attachInterface(this, "com.privirix.aviator.IviatorInterface");
        }

        @Override
        public android.os.IBinder asBinder() {
            return (android.os.IBinder) this;
        }

        /**
         * The interface of a binder: the object itself when it lives in this process, else a
         * proxy that sends each call through the binder.
         */
        public static com.privirix.aviator.IviatorInterface asInterface(android.os.IBinder obj) {
            // A null binder yields a null interface rather than a proxy.
            if (obj == null) {
                return null;
            }
            android.os.IInterface local = obj.queryLocalInterface("com.privirix.aviator.IviatorInterface");
            // queryLocalInterface returns the stub only when the binder lives in this process
            // under this descriptor; any other binder is wrapped in a Proxy.
            if (local instanceof com.privirix.aviator.IviatorInterface) {
                return (com.privirix.aviator.IviatorInterface) local;
            }
            return new Proxy(obj);
        }

        /** Writes each call into a parcel under the transaction code the stub reads it by. */
        static class Proxy implements com.privirix.aviator.IviatorInterface {
            /**
             * Binder of the serving side; every proxied call goes through its transact.
             */
            private final android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            /**
             * Sends one transaction and returns the reply, which the caller must recycle after
             * reading it. The request parcel is recycled here whether the call succeeds or throws.
             * Flags 0 makes the call wait for the reply. readException rethrows an exception that
             * the stub side wrote into the reply, and the reply is recycled before the exception
             * propagates.
             */
            private android.os.Parcel call(int code, android.os.Parcel data) throws android.os.RemoteException {
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RuntimeException | android.os.RemoteException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            /**
             * Every request starts with the interface token, which onTransact checks with
             * enforceInterface before reading any arguments.
             */
            private android.os.Parcel request() {
                android.os.Parcel data = android.os.Parcel.obtain();
                data.writeInterfaceToken("com.privirix.aviator.IviatorInterface");
                return data;
            }

            @Override
            public void setTransactionName(java.lang.String name) throws android.os.RemoteException {
                android.os.Parcel data = request();
                data.writeString(name);
                call(1, data).recycle();
            }

            @Override
            public void reset() throws android.os.RemoteException {
                call(2, request()).recycle();
            }

            @Override
            public void setFlag(boolean flag) throws android.os.RemoteException {
                android.os.Parcel data = request();
                // Booleans travel as ints, true as 1 and false as 0; the stub treats any nonzero
                // value as true.
                data.writeInt(flag ? 1 : 0);
                call(3, data).recycle();
            }

            @Override
            public void setEnabled(boolean enabled) throws android.os.RemoteException {
                android.os.Parcel data = request();
                data.writeInt(enabled ? 1 : 0);
                call(4, data).recycle();
            }

            @Override
            public boolean isReady() throws android.os.RemoteException {
                // The reply holds the no-exception marker, which readException in call consumes,
                // followed by the result int.
                android.os.Parcel reply = call(5, request());
                boolean result = reply.readInt() != 0;
                reply.recycle();
                return result;
            }

            @Override
            public boolean isActive() throws android.os.RemoteException {
                android.os.Parcel reply = call(6, request());
                boolean result = reply.readInt() != 0;
                reply.recycle();
                return result;
            }

            @Override
            public java.lang.String getName() throws android.os.RemoteException {
                // readString returns exactly what the stub wrote, so a null name comes back as
                // null.
                android.os.Parcel reply = call(7, request());
                java.lang.String result = reply.readString();
                reply.recycle();
                return result;
            }

            @Override
            public java.lang.String getStatus() throws android.os.RemoteException {
                android.os.Parcel reply = call(8, request());
                java.lang.String result = reply.readString();
                reply.recycle();
                return result;
            }
        }

        /**
         * Dispatches an incoming transaction by code to the matching method. Each numbered case
         * checks the token first, then reads arguments in the order the proxy wrote them. It
         * writes the no-exception marker before any result, so the proxy's readException and
         * result read line up. Returning true marks the code as handled.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            switch (code) {
                // This code asks for the descriptor. It carries no token, so it is answered
                // without enforceInterface.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.privirix.aviator.IviatorInterface");
                    return true;
                }
                case 1: {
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
                    // Mirrors setFlag in the Proxy: any nonzero int becomes true.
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
                    reply.writeNoException();
                    // The result goes after the no-exception marker, in the order isReady in the
                    // Proxy reads it.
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
                // Codes outside 1 to 8 fall through to the platform Binder handling.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
    }
}
