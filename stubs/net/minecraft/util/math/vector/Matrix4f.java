// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraft.util.math.vector;

public class Matrix4f {
    // Row-major: m[row * 4 + col].
    private final float[] m = new float[16];

    public Matrix4f() {
        m[0] = 1.0F;
        m[5] = 1.0F;
        m[10] = 1.0F;
        m[15] = 1.0F;
    }

    public Matrix4f(Matrix4f other) {
        System.arraycopy(other.m, 0, m, 0, 16);
    }

    public Matrix4f(Quaternion q) {
        float x = q.x;
        float y = q.y;
        float z = q.z;
        float w = q.w;
        m[0] = 1.0F - 2.0F * (y * y + z * z);
        m[1] = 2.0F * (x * y - z * w);
        m[2] = 2.0F * (x * z + y * w);
        m[4] = 2.0F * (x * y + z * w);
        m[5] = 1.0F - 2.0F * (x * x + z * z);
        m[6] = 2.0F * (y * z - x * w);
        m[8] = 2.0F * (x * z - y * w);
        m[9] = 2.0F * (y * z + x * w);
        m[10] = 1.0F - 2.0F * (x * x + y * y);
        m[15] = 1.0F;
    }

    public static Matrix4f makeTranslate(float x, float y, float z) {
        Matrix4f result = new Matrix4f();
        result.m[3] = x;
        result.m[7] = y;
        result.m[11] = z;
        return result;
    }

    public static Matrix4f makeScale(float x, float y, float z) {
        Matrix4f result = new Matrix4f();
        result.m[0] = x;
        result.m[5] = y;
        result.m[10] = z;
        return result;
    }

    public float get(int row, int col) {
        return m[row * 4 + col];
    }

    public void mul(Matrix4f other) {
        float[] result = new float[16];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                float sum = 0.0F;
                for (int k = 0; k < 4; k++) {
                    sum += m[row * 4 + k] * other.m[k * 4 + col];
                }
                result[row * 4 + col] = sum;
            }
        }
        System.arraycopy(result, 0, m, 0, 16);
    }

    public Vector3f transform(float x, float y, float z) {
        return new Vector3f(
                m[0] * x + m[1] * y + m[2] * z + m[3],
                m[4] * x + m[5] * y + m[6] * z + m[7],
                m[8] * x + m[9] * y + m[10] * z + m[11]);
    }
}
