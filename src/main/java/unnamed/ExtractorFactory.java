/*
 * Singleton extractor factory: createExtractors hands itself to ExtractorCreatorDefaults with the
 * URI and map, and createDefaultExtractors returns ExtractorSet.newInstances().
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.Map;

public final class ExtractorFactory implements ExtractorCreator {
   public static final ExtractorFactory INSTANCE = new ExtractorFactory();

   @Override
   public Extractor[] createExtractors(Uri uri, Map map) {
      return ExtractorCreatorDefaults.createExtractors(this, uri, map);
   }

   @Override
   public final Extractor[] createDefaultExtractors() {
      return ExtractorSet.newInstances();
   }
}
