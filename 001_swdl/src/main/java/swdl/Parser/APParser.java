package swdl.Parser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;

import swdl.Util.ApplParams;

/**
 * Parses the application parameters file (applparams.cfg): each "Name = value" entry calls the
 * ApplParams setter "set" + Name. Integers and longs are decimal or 0x hex, booleans true or
 * false, addresses dotted or host names, strings quoted or single words. An unknown name or a
 * bad value ends the parse with an exception naming the file and line; the entries before it
 * keep their values, the rest their defaults.
 */
public class APParser {

    private APLexer     _lexer;
    private ApplParams  _ap;

    public APParser(APLexer lexer) {
        _lexer = lexer;
    }

    public void setApplParam(ApplParams ap) {
        _ap = ap;
    }

    /**
     * Blank and comment-only lines give bare EOL tokens, which are skipped. Each entry must be
     * name, '=', value, then end of line or of file.
     */
    public void parse() throws Exception {
        int tok = _lexer.next_token();
        while (tok != APLexer.EOF) {
            if (tok == APLexer.EOL) {
                tok = _lexer.next_token();
                continue;
            }
            if (tok != APLexer.WORD) {
                throw error("parameter name expected");
            }
            String name = _lexer.getText();
            if (_lexer.next_token() != APLexer.ASSIGN) {
                throw error("'=' expected after " + name);
            }
            tok = _lexer.next_token();
            if (tok != APLexer.WORD && tok != APLexer.STRING) {
                throw error("value expected for " + name);
            }
            setParam(name, _lexer.getText());
            tok = _lexer.next_token();
            if (tok != APLexer.EOL && tok != APLexer.EOF) {
                throw error("end of line expected after the value of " + name);
            }
        }
    }

    private void setParam(String name, String value) throws Exception {
        Method setter = null;
        // Only public one-argument methods count, and the last match in getMethods order is used.
        Method[] methods = ApplParams.class.getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals("set" + name) && methods[i].getParameterTypes().length == 1) {
                setter = methods[i];
            }
        }
        if (setter == null) {
            throw error("unknown parameter " + name);
        }
        Class<?> type = setter.getParameterTypes()[0];
        Object arg;
        try {
            if (type == int.class) {
                // Integer.decode takes decimal, 0x, 0X or # hex, and a leading 0 as octal; for
                // example "010" gives 8.
                arg = Integer.decode(value);
            } else if (type == long.class) {
                arg = Long.decode(value);
            } else if (type == boolean.class) {
                // This check comes first because Boolean.valueOf would turn any other word into
                // false.
                if (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false")) {
                    throw new IllegalArgumentException("true or false expected");
                }
                arg = Boolean.valueOf(value);
            } else if (type == InetAddress.class) {
                // A host name may need a DNS lookup; an unknown host ends as a bad value error.
                arg = InetAddress.getByName(value);
            } else if (type == String.class) {
                arg = value;
            } else {
                throw error("parameter " + name + " cannot be set from the file");
            }
        } catch (ParserException pe) {
            throw pe;
        } catch (Exception e) {
            throw error("bad value " + value + " for " + name + ": " + e.getMessage());
        }
        try {
            setter.invoke(_ap, arg);
        } catch (InvocationTargetException e) {
            throw error("cannot set " + name + ": " + e.getTargetException());
        }
    }

    /**
     * The error uses the line of the last token read. The line texts are empty, so getMessage
     * shows only the numbers.
     */
    private ParserException error(String details) {
        int line = _lexer.getLine();
        return new ParserException(_lexer.getFileName(), line, line, "", "", details, details);
    }
}
